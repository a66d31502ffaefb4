/*
 * Empty base class; RegrexUtil extends it and inherits no members from it.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

public class Util {}
