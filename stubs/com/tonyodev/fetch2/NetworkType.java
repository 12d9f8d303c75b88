// Small replacement for the Fetch library (com.tonyodev.fetch2.NetworkType): the networks downloads
// may run on. GLOBAL_OFF leaves it to each request, whose network type is always ALL here.
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
