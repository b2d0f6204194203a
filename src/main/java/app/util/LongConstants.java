/*
 * Shared Long constants named by their numeric value, plus VALUE_1 to VALUE_8 aliasing them in
 * declaration order; each alias holds the same boxed object, so == between an alias and its source
 * is true.
 */
package app.util;

public interface LongConstants {
    Long VALUE_21 = (long) 21;
    Long VALUE_33 = (long) 33;
    Long VALUE_263306629 = (long) 263306629;
    Long VALUE_277522643 = (long) 277522643;
    Long VALUE_320753914 = (long) 320753914;
    Long VALUE_305686267 = (long) 305686267;
    Long VALUE_29 = (long) 29;
    Long VALUE_744440466 = (long) 744440466;

    // The same values under their ordinal names; VALUE_8 is this app's marketplace id.
    Long VALUE_1 = VALUE_21;
    Long VALUE_2 = VALUE_33;
    Long VALUE_3 = VALUE_263306629;
    Long VALUE_4 = VALUE_277522643;
    Long VALUE_5 = VALUE_320753914;
    Long VALUE_6 = VALUE_305686267;
    Long VALUE_7 = VALUE_29;
    Long VALUE_8 = VALUE_744440466;
}
