/*
 * Wraps a list of SocketItemEntity records in the field websocket. The accessors are named for
 * socketItemEntity, so bean-based tools see that name rather than the field's name.
 */
package com.renrivio.caviar.model.entity.live.status;

import java.io.Serializable;
import java.util.ArrayList;

public class SocketItemsEntity implements Serializable {
    private ArrayList<SocketItemEntity> websocket;

    public ArrayList<SocketItemEntity> getSocketItemEntity() {
        return websocket;
    }

    public void setSocketItemEntity(ArrayList<SocketItemEntity> socketItemEntity) {
        this.websocket = socketItemEntity;
    }
}
