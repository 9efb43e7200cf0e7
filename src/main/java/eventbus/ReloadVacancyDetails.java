/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package eventbus;

public class ReloadVacancyDetails {
}
