// Small replacement for the Fetch library (com.tonyodev.fetch2core.DownloadBlock). This replacement
// downloads each file over one connection, so listeners get no blocks; the app reads no member.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
