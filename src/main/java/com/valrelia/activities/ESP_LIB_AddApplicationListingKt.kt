/*
 * Declares a top-level mutable Int property ff initialised to 0.
 */
package com.valrelia.activities

var ff: Int = 0
