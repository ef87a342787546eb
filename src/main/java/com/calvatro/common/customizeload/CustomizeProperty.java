/*
 * Empty class with no fields or methods.
 */
package com.calvatro.common.customizeload;

public class CustomizeProperty {

}
