// Small replacement for the Fetch library (com.tonyodev.fetch2.Error): why a download or a request failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE,
    UNKNOWN,
    UNKNOWN_IO_ERROR,
    CONNECTION_TIMED_OUT,
    UNKNOWN_HOST,
    HTTP_NOT_FOUND,
    REQUEST_NOT_SUCCESSFUL,
    FILE_NOT_CREATED,
    REQUEST_DOES_NOT_EXIST,
    FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE,
    FAILED_TO_RENAME_FILE
}
