/*
 * Empty marker type for the credentials stored in AbstractApi.
 */
package com.belvenex.common.api;

public interface Auth2 {
}
