/*
 * Lists seven keypad button categories as plain constants without fields or methods.
 */
package com.galbenex.expensemanagerlite;

public enum KeypadButtonCategory {
    MEMORYBUFFER,
    NUMBER,
    OPERATOR,
    DUMMY,
    CLEAR,
    RESULT,
    OTHER
}
