/*
 * Declares an empty package-private class with no members.
 */
package com.base.element.progress;

class ProgressPlaceholder {
}
