// Stand-in for the LINE SDK's Phase (the LINE SDK is not served by Maven Central): the server
// phase a context is built for. The sign-in stand-in talks to no server, so none is named.
package jp.elvivan.android.sdk;

public enum Phase {
}
