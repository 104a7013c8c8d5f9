/*
 * Socket notice that the stream was cut; msg holds a single reason string, null when absent.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 断流数据
public class WSStopStreamEntity {
    private int type;
    private StopStream msg;

    public StopStream getMsg() {
        return msg;
    }

    public static class StopStream {
        private String reason;// 断流原因

        public String getReason() {
            return reason;
        }
    }
}
