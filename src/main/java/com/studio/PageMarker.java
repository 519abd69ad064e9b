/*
 * Empty marker interface that declares no methods, so implementing it requires nothing.
 */
package com.studio;

public interface PageMarker {}
