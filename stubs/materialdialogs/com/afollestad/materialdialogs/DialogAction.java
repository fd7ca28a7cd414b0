// Stand-in for material-dialogs (com.afollestad.materialdialogs, not usable here: it needs the old
// support library, which is not served): the button a callback was called for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
