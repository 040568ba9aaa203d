package pe.com.renlerel.http;

import pe.com.renlerel.bean.direction.DirectionResult;

/** Receives the route of HttpDirectionPoints/Server; null when none was found. */
public interface IHttpDirectionCallBack {
    void onCompleteRequestDirectionPoints(DirectionResult directionResult, int process);
}
