/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalletia.video.utils.videoupload.impl.compute;

public class TXOkHTTPEventListener {
}
