package com.faceunity.entity;

import java.util.HashMap;

/**
 * A user's beauty parameters, by the renderer's parameter name. The server keeps them as one JSON
 * object (see UserApi.getBeautyParameter).
 */
public class BeautyParameter extends HashMap<String, Float> {
}
