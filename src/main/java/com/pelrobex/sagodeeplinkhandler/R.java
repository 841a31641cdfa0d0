package com.pelrobex.sagodeeplinkhandler;

public final class R {
    private R() {
    }
}
