/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrerel.jack.locations.myMango;

class PlaceholderItem {

}
