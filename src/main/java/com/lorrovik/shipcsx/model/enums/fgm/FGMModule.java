/*
 * Lists seven named modules as plain constants with no attached value.
 */
package com.lorrovik.shipcsx.model.enums.fgm;

public enum FGMModule {
    IN_GATE,
    OUT_GATE,
    GO_TO_TERMINAL,
    OTHER_TOOLS,
    FORGOT_PASSWORD,
    FORGOT_USER_ID,
    REGISTRATION
}
