/*
 * Holds one token, set by the constructor and still replaceable later through the public field.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

public class WSLogin
{
    public String token;
    public WSLogin(String _token)
    {
        token = _token;
    }
}
