/*
 * Declares an empty public class with no fields or methods.
 */
package com.lornevel.ucfreeapp.quiz;

public class DemoData {
}
