// Stand-in for EMI's EmiPlugin (another mod, not served).
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
