/*
 * Declares an empty package-private interface with no members.
 */
package com.base.element.badge;

interface BadgeMarker {
}
