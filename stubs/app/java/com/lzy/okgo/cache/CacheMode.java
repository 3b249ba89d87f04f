// Stand-in for the OkGo HTTP library (see com.lzy.okgo.OkGo): its cache modes.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
