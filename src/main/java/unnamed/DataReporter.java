/*
 * Contract for sending a data report request and parsing a string response; report may block and
 * can be interrupted.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {

    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean handleResponse(String s) throws JSONException;
}
