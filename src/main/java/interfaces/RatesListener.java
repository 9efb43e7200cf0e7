/*
 * Declares one no-argument callback to reload rates.
 */
package interfaces;

public interface RatesListener {
    void reloadRates();
}
