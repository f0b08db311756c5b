/*
 * Registry of signers, filled once in the static block. getSigner scans the registry in order and
 * returns the first signer whose name equals the argument, or null when none matches.
 */
package com.mivora.sdk.common.sign;

import com.mivora.sdk.common.sign.impl.HmacSHA1Signer;

import java.util.ArrayList;
import java.util.List;

public class Signers {

    private Signers() {
    }

    private static List<ISigner> signers = new ArrayList<>();

    static {
        signers.add(new HmacSHA1Signer());
    }

    public static ISigner getSigner(String name) {
        for (ISigner signer : signers) {
            if (signer.getName().equals(name)) {
                return signer;
            }
        }
        return null;
    }
}
