// Stand-in for REI's REIPluginClient annotation (another mod, not served).
package me.shedaniel.rei.forge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface REIPluginClient {}
