// Replacement for the AwesomeValidation library's ValidationStyle: only the basic (setError) style.
package com.basgeekball.awesomevalidation;

/**
 * Only BASIC exists here; the library also offers COLORATION, UNDERLABEL and TEXT_INPUT_LAYOUT.
 */
public enum ValidationStyle {
    BASIC
}
