/* Stand-in for the transport's report encoder (library branch of DispatchCallback): here the report is written as Gson JSON in UTF-8. */
package app.settings

import app.reporting.Report
import com.google.gson.Gson
import java.io.OutputStream

class ProtoHolder private constructor() {
    fun encode(report: Report, stream: OutputStream) {
        stream.write(Gson().toJson(report).toByteArray(Charsets.UTF_8))
    }

    companion object {
        @JvmField
        val instance = ProtoHolder()
    }
}
