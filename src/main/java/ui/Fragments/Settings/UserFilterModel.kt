/*
 * Declares an empty class with no fields or methods.
 */
package ui.Fragments.Settings

class UserFilterModel {
}
