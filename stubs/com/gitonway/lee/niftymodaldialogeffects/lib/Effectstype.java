// Stand-in for the NiftyDialogEffects library's Effectstype
// (com.gitonway.lee.niftymodaldialogeffects.lib): the names of the dialogs' entry animations.
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
    Slit
}
