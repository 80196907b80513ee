// Stand-in for the Facebook SDK's GraphResponse: the stand-in Graph request carries its answer in
// the JSON object it hands over, so this holds nothing.
package com.facebook;

public class GraphResponse {
}
