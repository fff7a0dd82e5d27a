package com.evvivo.sampleplugins;

public final class R {
}
