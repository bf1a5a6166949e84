/*
 * Declares a getter and setter for attaching an Aquifer to a carver.
 */
package com.valranor.offlimits.common.level.surface;

import com.valranor.offlimits.common.level.Aquifer;

public interface WorldCarverExtension {
    Aquifer getAquifer();

    void setAquifer(Aquifer aquifer);
}
