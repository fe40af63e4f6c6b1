/*
 * Keeps NumberTextWatcher's show-or-hide logic but passes the code field's clear button,
 * flDeleteCheckCode, instead of the phone field's button.
 */
package com.zalvelin.uu2me.activity;

/**
 * Shows the code clear button while the SMS code field holds text and hides it once it is empty.
 */
class IdentifyingTextWatcher extends NumberTextWatcher {

    IdentifyingTextWatcher(LandActivity activity) {
        super(activity.flDeleteCheckCode);
    }
}
