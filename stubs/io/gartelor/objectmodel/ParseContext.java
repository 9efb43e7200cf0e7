// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

/** Parsing options; none are needed here. */
public class ParseContext {
}
