package com.obbevio.logbook.events.templates.fields
