/* Stand-in for the Facebook SDK's Facebook type, which can't be had here: a type only. */
package com.facebook.android;

public class Facebook {
}
