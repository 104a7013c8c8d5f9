/*
 * Declares an empty class, so its instances carry no data.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class OtherQinMiUserEntity {
}
