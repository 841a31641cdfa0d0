package com.pelrobex.app;

public final class R {
    private R() {
    }
}
