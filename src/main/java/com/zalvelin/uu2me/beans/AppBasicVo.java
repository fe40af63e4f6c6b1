/*
 * Adds nothing to BaseVo; instances hold only inherited state.
 */
package com.zalvelin.uu2me.beans;

public class AppBasicVo extends BaseVo {

}
