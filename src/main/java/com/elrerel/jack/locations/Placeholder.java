/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.elrerel.jack.locations;

class Placeholder {}
