package com.telrirel.valentinecardmaker.postermaker.create;

import java.io.Serializable;

/**
 * An image's encoded bytes, written to and read from files with object streams.
 */
public class BitmapDataObject implements Serializable {

    /**
     * A fixed id lets files already written still deserialize after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 1L;

    public byte[] imageByteArray;
}
