package com.priravex.activities.download;

enum DownloadStatus {
    /**
     * DownloadTask.write stores these codes as one byte, so the existing values must not change.
     */
    COMPLETE(0), INIT(1), DOWNLOADING(2), FAIL(3), FAIL_END(4);

    private int code;

    private DownloadStatus(int code) {
        this.code = code;
    }

    public static DownloadStatus fromCode(int code) {
        // Unknown codes, as well as 1, map to INIT.
        DownloadStatus rc = INIT;
        switch (code) {
            case 0:
                rc = COMPLETE;
                break;

            case 2:
                rc = DOWNLOADING;
                break;

            case 3:
                rc = FAIL;
                break;

            case 4:
                rc = FAIL_END;
                break;
        }

        return rc;
    }

    public int getCode() {
        return this.code;
    }
}
