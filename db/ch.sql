-- スレ全文検索DB (ch)
CREATE TABLE ch (url TEXT, site_name TEXT, ita_name TEXT, title TEXT, honbun TEXT, date_st TEXT);
