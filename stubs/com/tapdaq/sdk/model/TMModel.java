// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the base of its models.
package com.tapdaq.sdk.model;

public class TMModel {
}
