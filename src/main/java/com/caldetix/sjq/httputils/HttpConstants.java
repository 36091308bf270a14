/*
 * Declares no fields or methods, so nothing in it affects requests.
 */
package com.caldetix.sjq.httputils;

public class HttpConstants {
}
