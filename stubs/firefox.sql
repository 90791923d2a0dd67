-- Firefox stand-in (stubs/): only the tables and columns the his code reads of a Firefox profile.
-- sqlite3 places.sqlite < stubs/firefox.sql    (also makes a cookies.sqlite: sqlite3 cookies.sqlite < stubs/firefox.sql)
CREATE TABLE moz_places (id INTEGER PRIMARY KEY, url TEXT, title TEXT, visit_count INTEGER DEFAULT 0, last_visit_date INTEGER);
CREATE TABLE moz_cookies (id INTEGER PRIMARY KEY, baseDomain TEXT, name TEXT, value TEXT, host TEXT);
