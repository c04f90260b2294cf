package co.ralvanix.speedtestlib.models

/** A speed-test server of the server list; [url] is its upload address, ending in upload.php. */
data class STServer(val url: String?)
