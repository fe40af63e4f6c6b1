/*
 * Declares a package-private class with no fields, no methods and no supertype other than Object.
 */
package com.zalvelin.uu2me.activity;

class EmptyHolder {
}
