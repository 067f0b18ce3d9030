package com.ab.ads.entity.bean;

import java.io.Serializable;

/** Stand-in for the SDK's raw ad bean (AdBright ad SDK, not on any registry); the code here only carries it along. */
public class AdBean implements Serializable {
}
